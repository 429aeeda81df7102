JAVA_HOME ?= $(realpath $(dir $(realpath $(shell which javac)))..)
CXXFLAGS = -std=c++17 -O2 -fPIC -shared -Istubs -I/usr/include/eigen3 -I/usr/include/opencv4 \
	-I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux
LDLIBS = -lopencv_aruco -lopencv_calib3d -lopencv_core
TESTS = $(shell find . -path '*/src/test/java/*Test.java' | sed 's|.*/java/||;s|\.java||;s|/|.|g')

test:
	javac -d build $(shell find stubs 0* -name '*.java')
	for c in */src/main/cpp/*.cc; do $(CXX) $(CXXFLAGS) $$c -o build/lib`basename $$c .cc`.so $(LDLIBS) || exit 1; done
	for t in $(TESTS); do java -ea -Djava.library.path=build -cp build $$t || exit 1; done
	@echo "$(words $(TESTS)) passed, 0 failed"
