# The one build and test command: make test.
JAVA_HOME ?= $(realpath $(dir $(realpath $(shell which javac)))..)
CXXFLAGS = -std=c++17 -O2 -fPIC -shared -Istubs -I/usr/include/eigen3 -I/usr/include/opencv4 \
	-I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux
LDLIBS = -lopencv_aruco -lopencv_calib3d -lopencv_core
SOURCES = $(wildcard */src/main/cpp/*.cc)
TESTS = $(shell find . -path '*/src/test/java/*Test.java' | sed 's|.*/java/||;s|\.java||;s|/|.|g')
vpath %.cc $(dir $(SOURCES))

test: java $(patsubst %.cc,build/lib%.so,$(notdir $(SOURCES)))
	for t in $(TESTS); do java -Djava.library.path=build -cp build $$t || exit 1; done
	@echo "$(words $(TESTS)) passed, 0 failed"

java:
	javac -d build $(shell find stubs 0* -name '*.java')

build/lib%.so: %.cc
	$(CXX) $(CXXFLAGS) $< -o $@ $(LDLIBS)

clean:
	rm -rf build

.PHONY: test java clean
