// Resolves the Android libraries listed in libraries.txt (and test-libraries.txt) the way Gradle
// does: a breadth-first walk over the POMs, the highest version of a module wins, POM
// dependencyManagement raises versions, "[x]" is read as x, and each module's own packaging
// (aar or jar) is fetched. Every jar and AAR classes.jar is merged into this module's classes
// (test libraries into its test classes); each AAR's res/, manifest and R.txt go to target/aar/.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def base = project.basedir
def target = new File(project.build.directory)

def stampFile = new File(target, 'resolved.txt')
def inputs = [new File(base, 'libraries.txt'), new File(base, 'test-libraries.txt'), new File(base, 'src/main/groovy/resolve.groovy')]
if (stampFile.exists() && inputs.every { it.lastModified() < stampFile.lastModified() }) {
    log.info('libs: up to date')
    return
}

def fetch = { String coords ->
    def result = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(coords), repos, null))
    result.artifact.file
}

def cleanVersion = { String v ->
    if (v == null) return null
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        def inner = v.substring(1, v.length() - 1).split(',')
        v = (inner[0] ?: inner[-1]).trim()
    }
    v
}

def readList = { File f ->
    def libs = [], excludes = [] as Set
    f.eachLine { line ->
        line = line.replaceAll('#.*', '').trim()
        if (!line) return
        if (line.startsWith('-')) excludes << line.substring(1).trim() else libs << line
    }
    [libs, excludes]
}

// Walks the graph from the given roots; 'known' holds modules decided by an earlier walk.
def walk = { List<String> roots, Set<String> excludes, Map<String, String> known ->
    def versions = [:]          // g:a -> version
    def constraints = [:]       // g:a -> version from a POM's dependencyManagement
    def packaging = [:]
    def classifier = [:]
    def done = [:]              // g:a -> version walked
    def order = []
    def queue = new ArrayDeque<String>()
    def requested = [:].withDefault { [] as Set }
    def bad = [] as Set
    def want = { String ga, String v ->
        if (excludes.contains(ga) || known.containsKey(ga) || bad.contains("${ga}:${v}".toString())) return
        requested[ga] << v
        def cur = versions[ga]
        if (cur == null || new ComparableVersion(v) > new ComparableVersion(cur)) {
            versions[ga] = v
            queue << ga
        }
    }
    roots.each { r ->
        def p = r.split(':')
        if (p.length > 3) classifier["${p[0]}:${p[1]}"] = p[3]
        want("${p[0]}:${p[1]}", p[2])
    }
    while (!queue.isEmpty()) {
        def ga = queue.poll()
        def v = versions[ga]
        if (done[ga] == v) continue
        done[ga] = v
        if (!order.contains(ga)) order << ga
        def desc, pom
        try {
            desc = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact("${ga}:pom:${v}"), repos, null))
            pom = fetch("${ga}:pom:${v}")
        } catch (Exception ex) {
            // a version that is not served: fall back to the highest other version asked for
            bad << "${ga}:${v}".toString()
            def rest = requested[ga].findAll { !bad.contains("${ga}:${it}".toString()) }
            if (!rest) throw new IllegalStateException("${ga}:${v} is not served", ex)
            log.warn("${ga}:${v} is not served; taking ${rest.max { new ComparableVersion(it) }}")
            versions[ga] = rest.max { new ComparableVersion(it) }
            done.remove(ga)
            queue << ga
            continue
        }
        def xml = new XmlSlurper().parse(pom)
        packaging[ga] = xml.packaging.text() ?: 'jar'
        desc.managedDependencies.each { d ->
            def a = d.artifact
            def k = "${a.groupId}:${a.artifactId}".toString()
            def mv = cleanVersion(a.version)
            if (mv && (constraints[k] == null || new ComparableVersion(mv) > new ComparableVersion(constraints[k]))) constraints[k] = mv
        }
        desc.dependencies.each { d ->
            // such a POM (packaging pom, AAR under a classifier) marks all its dependencies optional
            if ((d.optional && !classifier[ga]) || !(d.scope in ['compile', 'runtime', ''])) return
            def a = d.artifact
            def dv = cleanVersion(a.version)
            if (dv) want("${a.groupId}:${a.artifactId}".toString(), dv)
        }
        // dependencyManagement raises the version of a module that is in the graph
        constraints.each { k, cv -> if (versions.containsKey(k)) want(k, cv) }
    }
    order.collect { ga -> [ga: ga, version: versions[ga], packaging: packaging[ga], classifier: classifier[ga]] }
}

def services = [:].withDefault { new StringBuilder() }
def merge = { File jar, File into ->
    def zip = new ZipFile(jar)
    zip.entries().each { e ->
        def n = e.name
        if (e.directory || n == 'module-info.class' || n.endsWith('/module-info.class') || n == 'META-INF/MANIFEST.MF'
                || n ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA|EC)/) return
        if (n.startsWith('META-INF/services/')) {
            services["${into}|${n}"].append(zip.getInputStream(e).text).append('\n')
            return
        }
        def out = new File(into, n)
        out.parentFile.mkdirs()
        out.withOutputStream { o -> o << zip.getInputStream(e) }
    }
    zip.close()
}

def aarDir = new File(target, 'aar')
def install = { List mods, File into, String kind ->
    into.mkdirs()
    def index = []
    mods.each { m ->
        if (m.packaging == 'pom' && !m.classifier) return
        // a POM of packaging pom with a classifier in the list serves its AAR under that classifier
        def ext = m.packaging == 'aar' || m.packaging == 'pom' ? 'aar' : 'jar'
        def coords = m.classifier ? "${m.ga}:${ext}:${m.classifier}:${m.version}" : "${m.ga}:${ext}:${m.version}"
        File f
        try {
            f = fetch(coords)
        } catch (Exception ex) {
            if (ext == 'jar') { log.warn("no artifact for ${coords}"); return }
            f = fetch("${m.ga}:jar:${m.version}")
            ext = 'jar'
        }
        if (ext == 'jar') { merge(f, into); return }
        def dir = new File(aarDir, m.ga.replace(':', '__'))
        dir.mkdirs()
        def zip = new ZipFile(f)
        zip.entries().each { e ->
            if (e.directory) return
            def n = e.name
            if (n == 'classes.jar' || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                def tmp = new File(dir, n.replace('/', '_'))
                tmp.withOutputStream { o -> o << zip.getInputStream(e) }
                merge(tmp, into)
                tmp.delete()
            } else if (n.startsWith('res/') || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('assets/')) {
                def out = new File(dir, n)
                out.parentFile.mkdirs()
                out.withOutputStream { o -> o << zip.getInputStream(e) }
            }
        }
        zip.close()
        index << dir.name
    }
    new File(aarDir, "${kind}.txt").text = index.join('\n') + '\n'
}

def (mainLibs, mainEx) = readList(new File(base, 'libraries.txt'))
def mainMods = walk(mainLibs, mainEx, [:])
install(mainMods, new File(project.build.outputDirectory), 'main')
def known = mainMods.collectEntries { [(it.ga): it.version] }
def (testLibs, testEx) = readList(new File(base, 'test-libraries.txt'))
def testMods = walk(testLibs, testEx + mainEx, known)
install(testMods, new File(project.build.testOutputDirectory), 'test')
services.each { k, text ->
    def (dir, name) = k.split('\\|', 2)
    def out = new File(dir, name)
    out.parentFile.mkdirs()
    out.text = text.toString().readLines().findAll { it.trim() }.unique().join('\n') + '\n'
}
new File(target, 'resolved.txt').text = (mainMods + testMods).collect { "${it.ga}:${it.version} ${it.packaging}" }.join('\n') + '\n'
log.info("libs: ${mainMods.size()} main and ${testMods.size()} test modules merged")
